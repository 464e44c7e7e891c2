/*
 * Declares an empty public class with no declared members.
 */
package com.elrevex.gcs.anancustom.database;

public class C {
}
