package pipeline

import app.injection.modules.Config
import app.injection.modules.Repository
import clock.Clock
import logging.Logger
import resolution.Resolution
import storage.Storage

class Pipeline(
    clock: Clock,
    resolution: Resolution,
    storage: Storage,
    config: Config,
    logger: Logger,
    repository: Repository
)
