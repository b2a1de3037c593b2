/* Stand-in for the China Unicom SDK's native library "megjb", which BillingApplication loads: it has no code of its own. */
