package app.onboarding.city

/** The onboarding pages' name for [Settings2], the answers kept while signing up. */
typealias Settings = Settings2
