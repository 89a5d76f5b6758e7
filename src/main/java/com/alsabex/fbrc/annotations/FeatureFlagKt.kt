package com.alsabex.fbrc.annotations
