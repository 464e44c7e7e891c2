/*
 * Declares an interface with no members or methods.
 */
package com.elrevex.gcs.anancustom.achuanxin;

public interface onStaffInterface {
}
