/*
 * Has no fields or methods; an instance therefore carries no data.
 */
package com.cyrimex.android.json.tag.feature;

public class FeatureDataJson {
}
