package storage

interface Storage
