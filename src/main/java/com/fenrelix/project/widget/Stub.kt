/*
 * Declares an empty class with no members or behaviour.
 */
package com.fenrelix.project.widget

class Stub {
}
