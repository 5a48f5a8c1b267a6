package app.injection.modules

class Wrapper(repository: Repository)
