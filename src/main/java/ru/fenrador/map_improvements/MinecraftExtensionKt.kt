package ru.fenrador.map_improvements
