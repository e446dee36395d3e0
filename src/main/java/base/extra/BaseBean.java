/*
 * Empty base type whose subclasses inherit Serializable without declaring it themselves.
 */
package base.extra;

import java.io.Serializable;

public class BaseBean implements Serializable {
}
