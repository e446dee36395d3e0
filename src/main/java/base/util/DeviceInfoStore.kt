/*
 * Process-wide mutable holders for device identifiers, both starting as empty strings.
 */
package base.util

object DeviceInfoStore {

    // 设备唯一id
    var deviceId: String = ""

    var oaid: String = ""
}
