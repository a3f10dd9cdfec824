/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.zenratec.gpsidcard.adapter;

public class AlertAdapter {
}
