/*
 * One amount for the continuous-sign red packet, stored as a double.
 */
package com.fenrelix.project.model;

public class ContinuityRedBean   {

    public double amount;
}
