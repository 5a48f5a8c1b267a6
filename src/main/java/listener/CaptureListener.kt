package listener

interface CaptureListener
