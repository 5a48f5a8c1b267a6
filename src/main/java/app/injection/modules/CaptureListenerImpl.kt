package app.injection.modules

import holder.Holder
import listener.CaptureListener

class CaptureListenerImpl(holder: Holder) : CaptureListener
