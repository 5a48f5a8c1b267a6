package module

import di.scope.ContainerBuilder

interface Module {
    fun install(builder: ContainerBuilder)
}
