/*
 * Exposes a category's label under the name displayName, returning the same string.
 */
package com.example.mavswordplayground.data

val LearningCategory.displayName: String
    get() = label
