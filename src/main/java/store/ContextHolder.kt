package store

import android.content.Context

class ContextHolder(context: Context)
