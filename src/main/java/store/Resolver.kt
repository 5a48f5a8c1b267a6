package store

interface Resolver
