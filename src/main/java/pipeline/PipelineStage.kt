package pipeline

import clock.Clock
import logging.Logger

class PipelineStage(clock: Clock, logger: Logger)
