package payload

import device.DeviceInfo

class CollectorPayload<T>(val deviceInfo: DeviceInfo?)
