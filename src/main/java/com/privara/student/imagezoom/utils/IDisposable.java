/*
 * Gives implementers a single method for releasing what they hold.
 */
package com.privara.student.imagezoom.utils;

public interface IDisposable {
    public void dispose();
}
