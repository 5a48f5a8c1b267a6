package config

class FingerprintConfig
