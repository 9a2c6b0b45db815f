// Stand-in for the LitePal ORM, which no registry serves: a small ORM over android.database.sqlite.
// A model class gets a table of its name, with the key `id` and a column per declared Int, Long or
// String field; other fields, such as lists, are not stored. Values go to SQLite as parameters.
package org.litepal

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import org.litepal.crud.LitePalSupport
import java.lang.reflect.Field
import java.lang.reflect.Modifier

object LitePal {
    private lateinit var database: SQLiteDatabase
    private val tables = HashSet<Class<*>>()
    private val columnTypes = mapOf(Int::class.java to "INTEGER", Long::class.java to "INTEGER", String::class.java to "TEXT")

    @JvmStatic
    fun initialize(context: Context) {
        // The name is fixed here; LitePal reads it from litepal.xml.
        database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)
        tables.clear()
    }

    @JvmStatic
    fun where(vararg conditions: String) = FluentQuery().where(*conditions)

    @JvmStatic
    fun order(column: String) = FluentQuery().order(column)

    /** conditions: a where clause, then its arguments; none deletes all rows. */
    @JvmStatic
    fun deleteAll(modelClass: Class<*>, vararg conditions: String): Int =
        database.delete(table(modelClass), conditions.firstOrNull(), conditions.drop(1).toTypedArray())

    internal fun <T> find(modelClass: Class<T>, conditions: Array<out String>, orderBy: String?): MutableList<T> {
        val result = ArrayList<T>()
        val args = conditions.drop(1).toTypedArray()
        val columns = columns(modelClass)
        database.query(table(modelClass), null, conditions.firstOrNull(), args, null, null, orderBy).use { cursor ->
            while (cursor.moveToNext()) {
                val model = modelClass.getDeclaredConstructor().newInstance()
                setId(model as LitePalSupport, cursor.getLong(cursor.getColumnIndexOrThrow("id")))
                for (field in columns) {
                    val index = cursor.getColumnIndexOrThrow(field.name)
                    field.set(model, when (field.type) {
                        Int::class.java -> cursor.getInt(index)
                        Long::class.java -> cursor.getLong(index)
                        else -> cursor.getString(index)
                    })
                }
                result.add(model)
            }
        }
        return result
    }

    /** Inserts the model, or updates its row once it has an id. */
    internal fun save(model: LitePalSupport): Boolean {
        val table = table(model.javaClass)
        val values = ContentValues()
        for (field in columns(model.javaClass)) {
            when (val value = field.get(model)) {
                is Int -> values.put(field.name, value)
                is Long -> values.put(field.name, value)
                else -> values.put(field.name, value as String?)
            }
        }
        if (model.baseObjId > 0) {
            return database.update(table, values, "id=?", arrayOf(model.baseObjId.toString())) > 0
        }
        setId(model, database.insert(table, null, values))
        return model.baseObjId > 0
    }

    /** The model's own `id` field, where it has one, mirrors the row id. */
    private fun setId(model: LitePalSupport, id: Long) {
        model.baseObjId = id
        // Only a Long `id` field is filled; LitePal also fills an Int one.
        model.javaClass.declaredFields.find { it.name == "id" && it.type == Long::class.java }?.apply {
            isAccessible = true
            setLong(model, id)
        }
    }

    private fun columns(modelClass: Class<*>): List<Field> = modelClass.declaredFields.filter {
        it.name != "id" && it.type in columnTypes && !Modifier.isStatic(it.modifiers)
    }.onEach { it.isAccessible = true }

    private fun table(modelClass: Class<*>): String {
        val name = modelClass.simpleName.lowercase()
        if (tables.add(modelClass)) {
            val columns = columns(modelClass).joinToString("") { ", ${it.name} ${columnTypes[it.type]}" }
            // An existing table keeps its columns, unlike LitePal, which upgrades them by
            // litepal.xml's version.
            database.execSQL("CREATE TABLE IF NOT EXISTS $name (id INTEGER PRIMARY KEY AUTOINCREMENT$columns)")
        }
        return name
    }
}

class FluentQuery {
    private var conditions: Array<out String> = emptyArray()
    private var orderBy: String? = null

    fun where(vararg conditions: String) = apply { this.conditions = conditions }

    fun order(column: String) = apply { orderBy = column }

    fun <T> find(modelClass: Class<T>): MutableList<T> = LitePal.find(modelClass, conditions, orderBy)
}
