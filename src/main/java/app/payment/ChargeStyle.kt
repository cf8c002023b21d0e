package app.payment

/** The payment screens' name for [PermissionType]: what a charge or a VIP page is for. */
typealias ChargeStyle = PermissionType
