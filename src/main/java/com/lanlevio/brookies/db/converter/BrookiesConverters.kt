/*
 * Turns the app's model objects into JSON text with Gson and back again, with one method pair per
 * type, so a value written by one side can be read back by the other. Each call builds a fresh
 * Gson, so the methods share no state and can be called in any order. In the database access class
 * below, only the category-list, style and content pairs are used, each storing its field as a
 * text column. The anonymous TypeToken subclasses carry the full generic type at runtime, which
 * matters most for the list readers.
 */
package com.lanlevio.brookies.db.converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanlevio.brookies.models.Button
import com.lanlevio.brookies.models.Category
import com.lanlevio.brookies.models.CategoryContent
import com.lanlevio.brookies.models.Content
import com.lanlevio.brookies.models.Image
import com.lanlevio.brookies.models.Link
import com.lanlevio.brookies.models.Style
import com.lanlevio.brookies.models.StyleButtons
import com.lanlevio.brookies.models.StyleHeader
import com.lanlevio.brookies.models.StyleLinks
import com.lanlevio.brookies.models.StyleMain

class BrookiesConverters {

    fun stringToImage(data: String?): Image {
        // A null data string makes Gson return null rather than throw; text that is not valid JSON
        // for Image makes it throw.
        return Gson().fromJson(data, object : TypeToken<Image>() {}.type)
    }

    fun imageToString(image: Image): String? {
        return Gson().toJson(image)
    }

    fun stringToCategoryContent(data: String?): CategoryContent {
        return Gson().fromJson(data, object : TypeToken<CategoryContent>() {}.type)
    }

    fun categoryContentToString(categoryContent: CategoryContent): String? {
        return Gson().toJson(categoryContent)
    }

    fun brookiesDataButtonToString(list: List<Button?>?): String? {
        // Gson writes a null list as the four-character text null and an empty list as [], so this
        // result is not null for either input.
        return Gson().toJson(list)
    }

    fun stringToBrookiesDataButton(data: String?): List<Button?>? {
        // The TypeToken keeps the list's element type, so each array entry becomes a Button
        // instead of a generic map; a JSON null entry stays a null element.
        return Gson().fromJson(data, object : TypeToken<List<Button?>?>() {}.type)
    }

    fun brookiesDataCategoryToString(list: List<Category?>?): String? {
        return Gson().toJson(list)
    }

    fun stringToBrookiesDataCategory(data: String?): List<Category>? {
        return Gson().fromJson(data, object : TypeToken<List<Category?>?>() {}.type)
    }

    fun stringToBrookiesStyle(data: String?): Style? {
        // A null string or the text null both come back as null, so callers must handle a null
        // Style.
        return Gson().fromJson(data, object : TypeToken<Style?>() {}.type)
    }

    fun brookiesStyleToString(style: Style?): String? {
        return Gson().toJson(style)
    }

    fun contentToString(content: Content?): String? {
        return Gson().toJson(content)
    }

    fun stringToContent(data: String?): Content {
        // The database read calls this even when the content column is NULL, and passes null along
        // in that case.
        return Gson().fromJson(data, object : TypeToken<Content>() {}.type)
    }


    fun stringToBrookiesDataLink(data: String?): List<Link?>? {
        return Gson().fromJson(data, object : TypeToken<List<Link?>?>() {}.type)
    }

    fun brookiesDataLinkToString(list: List<Link?>?): String? {
        return Gson().toJson(list)
    }

    fun stringToBrookiesStyleButtons(data: String?): StyleButtons {
        return Gson().fromJson(data, object : TypeToken<StyleButtons?>() {}.type)
    }

    fun brookiesStyleButtonsToString(styleButtons: StyleButtons): String? {
        return Gson().toJson(styleButtons)
    }

    fun stringToBrookiesStyleMain(data: String?): StyleMain {
        return Gson().fromJson(data, object : TypeToken<StyleMain?>() {}.type)
    }

    fun brookiesStyleMainToString(styleMain: StyleMain): String? {
        return Gson().toJson(styleMain)
    }

    fun stringToBrookiesStyleLinks(data: String?): StyleLinks {
        return Gson().fromJson(data, object : TypeToken<StyleLinks?>() {}.type)
    }

    fun brookiesStyleLinksToString(styleLinks: StyleLinks): String? {
        return Gson().toJson(styleLinks)
    }

    fun stringToBrookiesStyleHeader(data: String?): StyleHeader {
        return Gson().fromJson(data, object : TypeToken<StyleHeader?>() {}.type)
    }

    fun brookiesStyleHeaderToString(styleHeader: StyleHeader): String? {
        return Gson().toJson(styleHeader)
    }
}
