/*
 * Edits a theme, which has a title, a type picked from three radio buttons, and contents typed one
 * per line. In edit mode it loads the theme and its ZhutiContent rows, which link to the theme by
 * sysId and not by id. Saving replaces all of those rows, posts RefshEvent and finishes. When the
 * editor was opened from a play screen, saving also starts the play screen that matches the saved
 * type.
 */
package com.calmeza.zhuanpan.activty

import android.content.Context
import android.widget.Toast

import com.calmeza.zhuanpan.R
import com.calmeza.zhuanpan.ad.AdActivity
import com.calmeza.zhuanpan.entity.RefshEvent
import com.calmeza.zhuanpan.entity.ZhutiContent
import com.calmeza.zhuanpan.entity.ZhutiEntity

import kotlinx.android.synthetic.main.activity_edit_zhuti.*

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.litepal.LitePal

/** Creates a theme when started plainly, or edits the theme whose id startEdit passes. */
class EditZhutiActivity : AdActivity() {
    companion object {
        /** fromPlay: a play screen asked and closed itself, so saving opens that screen again. */
        fun startEdit(context: Context, id: Long, fromPlay: Boolean = false) =
            context.startActivity<EditZhutiActivity>("id" to id, "fromPlay" to fromPlay)
    }

    private var zhutiEntity = ZhutiEntity()
    /**
     * Radio button ids in type order: a type is the index of its button, so type 1 maps to rb1.
     */
    private val typeButtons = arrayOf(R.id.rb0, R.id.rb1, R.id.rb2)

    override fun getContentViewId(): Int {
        return R.layout.activity_edit_zhuti
    }

    override fun init() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        val editing = intent.hasExtra("id")
        topbar.setTitle(if (editing) "编辑主题" else "新建主题")
        if (editing) {
            // The id extra is only read when it is present, so the default of 0 never reaches this
            // query.
            zhutiEntity = LitePal.where("id=?", intent.getLongExtra("id", 0).toString()).find(ZhutiEntity::class.java)[0]
            etTitle.setText(zhutiEntity.title)
            rgType.check(typeButtons[zhutiEntity.type])
            val contents = LitePal.where("ztSysId=?", zhutiEntity.sysId.toString()).find(ZhutiContent::class.java)
            // Contents are joined with line breaks, the same format save() splits, so saving
            // without changes keeps them as they were.
            etContent.setText(contents.joinToString("\n") { it.content })
        }
        btnSave.setOnClickListener { save() }
    }

    private fun save() {
        val title = etTitle.text.toString().trim()
        // Blank lines and surrounding spaces are dropped: "a\n\n b \n" gives [a, b].
        val contents = etContent.text.lines().map { it.trim() }.filter { it.isNotEmpty() }
        // Every play screen draws from the contents, so a theme needs a title and one content.
        if (title.isEmpty() || contents.isEmpty()) {
            Toast.makeText(this, "请填写标题和至少一个选项", Toast.LENGTH_SHORT).show()
            return
        }
        // A sysId of 0 marks a new theme, which takes the current time as the sysId its contents
        // link by. An existing theme instead loses all its old contents, which the loop below
        // writes again.
        if (zhutiEntity.sysId == 0L) {
            zhutiEntity.sysId = System.currentTimeMillis()
        } else {
            LitePal.deleteAll(ZhutiContent::class.java, "ztSysId=?", zhutiEntity.sysId.toString())
        }
        zhutiEntity.title = title
        zhutiEntity.type = typeButtons.indexOf(rgType.checkedRadioButtonId)
        // Saved before the contents, so a new theme has an id by the time the play screen below is
        // started with it.
        zhutiEntity.save()
        contents.forEach { ZhutiContent(zhutiEntity.sysId, it).save() }
        if (intent.getBooleanExtra("fromPlay", false)) {
            // A type outside 0 to 2 starts no screen.
            when (zhutiEntity.type) {
                0 -> ZhuanpanActivity.start(this, zhutiEntity.id)
                1 -> ChoujiangActivity.start(this, zhutiEntity.id)
                2 -> YaoyiyaoActivity.start(this, zhutiEntity.id)
            }
        }
        EventBus.getDefault().post(RefshEvent())
        finish()
    }
}
