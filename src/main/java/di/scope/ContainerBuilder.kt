package di.scope

class ContainerBuilder(private val scope: DiScope = DiScope()) {
    fun scope(): DiScope = scope
}
