package app.injection.modules

import android.content.Context

class Repository(context: Context, config: Config)
