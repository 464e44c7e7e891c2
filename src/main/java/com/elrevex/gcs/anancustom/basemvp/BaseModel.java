/*
 * Marker interface with no methods, the bound for the base screen's model type.
 */
package com.elrevex.gcs.anancustom.basemvp;

public interface BaseModel {
}
