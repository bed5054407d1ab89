package com.brabeza;

/**
 * Thrown when the licence does not allow what was asked.
 */
public class LicenseException extends Exception {
}
