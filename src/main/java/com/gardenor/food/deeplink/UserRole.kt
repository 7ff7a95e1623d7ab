package com.gardenor.food.deeplink

import app.auth.AuthManager

/** Who follows a link: a visitor, or a signed-in member. */
enum class UserRole { VISITOR, MEMBER }

fun AuthManager.getUserRole(): UserRole = if (isLoggedIn()) UserRole.MEMBER else UserRole.VISITOR
