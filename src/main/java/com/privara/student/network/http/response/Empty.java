/*
 * A class with no fields or methods, so its instances carry no data.
 */
package com.privara.student.network.http.response;

public class Empty {
}
