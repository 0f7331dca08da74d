/*
 * Gson fills these public fields by name from the reply's JSON; missing keys leave 0 or null.
 */
package com.velvera.evvavo.network.models;

/**
 * The customer-service reply: code 0 means data holds the URL to open; otherwise msg says why.
 */
public class CustomerServiceResponse {
    public int code;
    public String msg;
    public String data;
}
