package di

class DefinitionException(message: String) : Exception(message)
