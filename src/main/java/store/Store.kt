package store

class Store
