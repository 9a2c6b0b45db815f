/*
 * Drives the theme editor through its views and checks the rows LitePal saved: creating a theme
 * from the list, editing one, editing from a play screen, and refusing blank input. themes() reads
 * back each theme with its contents, in id order. item() lays the list out by hand so that its
 * first row exists and can be clicked.
 */
package com.calmeza.zhuanpan

import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calmeza.zhuanpan.activty.ChoujiangActivity
import com.calmeza.zhuanpan.activty.EditZhutiActivity
import com.calmeza.zhuanpan.activty.ZhuanpanActivity
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ThemeTest {
    private fun save(editor: EditZhutiActivity, title: String, contents: String, type: Int) {
        editor.findViewById<EditText>(R.id.etTitle).setText(title)
        editor.findViewById<EditText>(R.id.etContent).setText(contents)
        // check takes a radio button id, rb0 to rb2, which the editor turns into type 0 to 2.
        editor.findViewById<RadioGroup>(R.id.rgType).check(type)
        editor.findViewById<View>(R.id.btnSave).performClick()
    }

    /** The saved themes, each as its title, type and contents. */
    private fun themes() = LitePal.order("id").find(ZhutiEntity::class.java).map { theme ->
        listOf(theme.title, theme.type, LitePal.where("ztSysId=?", theme.sysId.toString()).find(ZhutiContent::class.java).map { it.content })
    }

    private fun item(main: MainActivity): View {
        val list = main.findViewById<RecyclerView>(R.id.list)
        // The raw 480 and 800 act as measure specs in UNSPECIFIED mode; the list must be measured
        // and laid out before any view holder exists.
        list.measure(480, 800)
        list.layout(0, 0, 480, 800)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    @Test
    fun createsAThemeThatTheListShowsAndPlays() {
        val main = launchMain()
        main.findViewById<View>(R.id.btnAdd).performClick()
        val editor = startedFrom(main, EditZhutiActivity::class.java)
        // The blank line and the spaces are dropped, so two contents are saved.
        save(editor, "谁请客", "甲\n\n 乙 \n", R.id.rb1)
        assertTrue(editor.isFinishing)
        // Type 1 comes from rb1, so a tap on the row opens the lottery screen.
        assertEquals(listOf(listOf("谁请客", 1, listOf("甲", "乙"))), themes())
        item(main).performClick()
        assertEquals("谁请客", startedFrom(main, ChoujiangActivity::class.java).findViewById<TextView>(R.id.tvZhuti).text)
    }

    @Test
    fun editsAThemeAndReturnsToTheList() {
        seedTheme("晚饭", 0, "面", "饭")
        val main = launchMain()
        item(main).findViewById<View>(R.id.btnEdit).performClick()
        val editor = startedFrom(main, EditZhutiActivity::class.java)
        // Contents load one per line, in the order they were saved.
        assertEquals("面\n饭", editor.findViewById<EditText>(R.id.etContent).text.toString())
        save(editor, "夜宵", "粥", R.id.rb2)
        // Opened from the list, the editor starts no play screen when it saves.
        assertNull(shadowOf(editor).nextStartedActivity)
        // Still one theme: editing rewrites it and replaces its contents, with nothing added.
        assertEquals(listOf(listOf("夜宵", 2, listOf("粥"))), themes())
    }

    @Test
    fun anEditFromAPlayScreenOpensThePlayScreenOfTheSavedType() {
        val play = play<ZhuanpanActivity>(seedTheme("晚饭", 0, "面"))
        play.findViewById<View>(R.id.btnEdit).performClick()
        // The play screen closes as it opens the editor.
        assertTrue(play.isFinishing)
        val editor = startedFrom(play, EditZhutiActivity::class.java)
        save(editor, "晚饭", "面", R.id.rb1)
        // The saved type 1 picks the lottery screen, not the wheel the edit came from.
        assertEquals(ChoujiangActivity::class.java.name, shadowOf(editor).nextStartedActivity.component!!.className)
    }

    @Test
    fun refusesAnEmptyTitleOrNoContent() {
        val editor = Robolectric.buildActivity(EditZhutiActivity::class.java).setup().get()
        save(editor, " ", "面", R.id.rb0)
        // Both saves fail, the second because it has only blank lines.
        save(editor, "晚饭", " \n ", R.id.rb0)
        assertFalse(editor.isFinishing)
        assertEquals("请填写标题和至少一个选项", ShadowToast.getTextOfLatestToast())
        // Neither save wrote anything.
        assertTrue(themes().isEmpty())
    }
}
