package errors

/** A `when` met a value no branch of it takes; [branch] tells which. */
class BranchException(@JvmField val branch: Int) : IllegalStateException("no branch for $branch")
