// Stand-in for Flutter's Android embedding (io.flutter), which no registry serves here.
package io.flutter.plugin.common

class MethodCall(val method: String, val arguments: Any?)
