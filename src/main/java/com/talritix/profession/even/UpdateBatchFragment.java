/*
 * Holds no fields; an instance carries nothing beyond its type.
 */
package com.talritix.profession.even;

public class UpdateBatchFragment {
    public UpdateBatchFragment(){}
}
