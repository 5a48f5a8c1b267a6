package provider

interface Provider
