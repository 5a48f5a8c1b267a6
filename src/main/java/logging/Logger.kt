package logging

interface Logger
