package com.lanlevio.myflunch.model.restaurant.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room stores this in the "restaurants" table. Only the String id is required; every other column
 * is nullable, so a row may hold nothing but its id.
 */
@Entity(tableName = "restaurants")
data class Restaurant(
    @PrimaryKey val id: String, //	La clé primaire
    val reference: String?,//	La référence du restaurant
    val name: String?,//	Le nom du restaurant.
    val status: Int?,//	Le statut du restaurant
    val addressFirstLine: String?,//	L'adresse du restaurant
    val addressSecondLine: String?,//	L'adresse du restaurant
    val addressThirdLine: String?,//	L'adresse du restaurant
    val department: String?,//	Le département
    val region: String?,//	La région
    val postalCode: String?,//	Le code postal
    val city: String?,//	La ville
    val latitude: Double?,//		La latitude du restaurant.
    val longitude: Double?,//		La longitude du restaurant.
    val phone: String?,//	Le numéro de téléphone
)
