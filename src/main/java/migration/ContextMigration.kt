package migration

/** The migration that needs the app's context (43 to 44: it parses the parts' contents again). */
typealias ContextMigration = app.data.ArticlePartMigration
