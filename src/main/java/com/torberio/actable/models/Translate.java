/*
 * Empty model class with no fields or methods.
 */
package com.torberio.actable.models;

public class Translate {

}
