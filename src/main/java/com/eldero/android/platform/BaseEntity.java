package com.eldero.android.platform;

/**
 * Superclass of the entities stored through DbUtils.
 */
public class BaseEntity {
}
