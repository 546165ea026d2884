/*
 * Command-line entry point that AES-encrypts a uid with a domain key, passing the uid's first 16
 * characters as the third argument, and prints the lowercased result.
 */
package com.privara.student.module.turing.uid;

public class uid_create {

    public uid_create() {
    }

    public static void main(String[] argv) {
        String uid = "";
        String domain_key = "";
        String domain_id = uid.substring(0, 16);
        System.out.println(AESUtils.aesEncrypt(uid,domain_key,domain_id).toLowerCase());
    }
}
