package source

interface ViewModelSource
