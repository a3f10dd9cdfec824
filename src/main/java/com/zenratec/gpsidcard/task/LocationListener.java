/*
 * Declares an empty class with no fields or methods.
 */
package com.zenratec.gpsidcard.task;

public class LocationListener  {
}
