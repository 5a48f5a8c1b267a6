package unnamed

import io.flutter.plugin.common.StandardMessageCodec

object EvreRenMessageCodec : StandardMessageCodec()
