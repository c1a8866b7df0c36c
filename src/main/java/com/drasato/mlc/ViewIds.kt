package com.drasato.mlc

typealias ViewIds = R.id
