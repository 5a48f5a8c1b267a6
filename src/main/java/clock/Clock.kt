package clock

interface Clock
