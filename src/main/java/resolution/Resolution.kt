package resolution

interface Resolution
