/*
 * Carries one batch string, which stays empty when the no-argument constructor is used.
 */
package com.talritix.profession.even;

public class UpdateBatch {
    public String batch="";

    public UpdateBatch() {
    }

    public UpdateBatch(String batch) {
        this.batch = batch;
    }
}
